/*
 * TextView whose LINE2ENTER mode splits text on ']'. It first shows only the first piece, then at
 * the next draw checks how many lines that took and replaces the text. SetMulityLine and onDraw
 * share the pieces, the saved text and isSetting, and the flag set in one is used up once in the
 * other.
 */
package com.renvitro.ui_util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class CTextView extends TextView {

	SetMultyLineCase MultiLineMode;
	String prevText = "";
	String[] dText = null;
	String tmpText ="";
	boolean isSetting = false;
	
	public CTextView(Context context) {
		super(context);
	}

	public CTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public enum SetMultyLineCase
	{
		DEFALUT , LINE2ENTER ,
	}
	
	public void SetMulityLine(SetMultyLineCase mode , String txt)
	{
		switch (mode) {
		case LINE2ENTER:
			if( txt == null)
				return;
			
			SetMultyLineCase prev = MultiLineMode ;
			MultiLineMode = SetMultyLineCase.LINE2ENTER;
			setLines(2);
			// "[A]B" splits into "[A" and "B"; with more than one piece only "[A]" is shown and
			// isSetting marks a pending relayout.
			dText = txt.split("]");
			prevText = txt;
			if(dText.length > 1) {
				tmpText = dText[0]+"]";
				setText(tmpText);
				isSetting = true;
			}
			else {
				setText(txt);
			}
			
			
			
			
			break;
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// 첫 조각만 표시된 뒤 줄 수를 보고 전체 텍스트를 다시 배치
		if(tmpText == getText() && isSetting) {
			isSetting = false ;
			
			switch (MultiLineMode) {
			case LINE2ENTER:
				MultiLineMode = SetMultyLineCase.DEFALUT;	
				// If the first piece alone wraps, all pieces are joined back with ']'; otherwise a
				// newline goes after the first ']' and the fixed phrase, if present, is colored
				// blue.
				if(getLineCount()>1) {
					String out = "" ; 
					for (String str : dText) {
						out = out +  str + "]";
					}
					
					setText(out);
				}
				else {
					prevText = prevText.replaceFirst("]", "]\n");
					String refind = "서비스 준비중";
					int fIndex = prevText.indexOf(refind);
					if( fIndex != -1) {
						SpannableStringBuilder sb = new SpannableStringBuilder(prevText);
						sb.setSpan(new ForegroundColorSpan(Color.BLUE), fIndex, fIndex+refind.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
						setText(sb);
					}else
						setText(prevText);
				}
				break;
			}
			
			prevText= "";
			tmpText = "";	
		}
		
		
		
		super.onDraw(canvas);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}
	
	
}
