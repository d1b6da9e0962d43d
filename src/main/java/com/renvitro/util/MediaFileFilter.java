package com.renvitro.util;

import java.io.File;
import java.io.FilenameFilter;

public class MediaFileFilter implements FilenameFilter{
	//해당 디렉토리가 미디어(photo,video)를 가지고있는지 체크가능하게 필터를 생성한다.
	
	int fileterMode=-1;
	
	public MediaFileFilter(int mode){
		
		fileterMode=mode;
	}
	
	@Override
	public boolean accept(File dir, String filename) {
		
		boolean exist_PhotoVideo = false;
		
		//모두 소문자처리한다.
		String filename_lc = filename.toLowerCase();
		
		if(dir.exists()){
			if(fileterMode == 1){
					// 사진, 동영상 확장자 체크
					if(
							(filename_lc.endsWith(".jpg") || filename_lc.endsWith(".gif") 
							|| filename_lc.endsWith(".png") || filename_lc.endsWith(".jpeg")) 
							||
							(filename_lc.endsWith(".mp4") || filename_lc.endsWith(".avi") 
							|| filename_lc.endsWith(".3gp") || filename_lc.endsWith(".3g2") 
							|| filename_lc.endsWith(".3gpp") || filename_lc.endsWith(".3gpp2") 
							|| filename_lc.endsWith(".skm") || filename_lc.endsWith(".mkv") 
							|| filename_lc.endsWith(".wmv") || filename_lc.endsWith(".flv"))){
						exist_PhotoVideo = true;
					}
			}else{
					if(new File(dir, filename).isDirectory()&&filename.charAt(0)!='.'){
						//파일이름 처음에 . 이 붙으면 숨김파일,숨김폴더란 의미.
						exist_PhotoVideo = true;
					}else{
						if(filename.charAt(0)=='.'){
							//숨김폴더이면 아무작업안함(폴더가 아닐뿐만아니라 숨김폴더이므로 true도 아닌 false 유지)
						}else{
							//숨김폴더도 폴더도 아닐때 false 유지
						}
					}
			}
		}
		
		return exist_PhotoVideo;
	}
}
