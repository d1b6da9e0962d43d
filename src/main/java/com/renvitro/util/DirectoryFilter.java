package com.renvitro.util;

import java.io.File;
import java.io.FileFilter;

public class DirectoryFilter implements FileFilter {
	//폴더만 통과시킨다. KangarooCam 폴더 아래의 각 폴더가 방이 된다.
	
	@Override
	public boolean accept(File file) {
		return file.isDirectory();
	}
}
