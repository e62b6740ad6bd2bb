/*
 * Applies a font name, size, color and bold/italic flags to a Paint or a TextView. Named fonts are
 * looked up in the static fonts map shared by all instances, and a null or unregistered name
 * leaves the typeface alone. The Paint version skips color and italic.
 */
package com.prirorio.nestedtreedatagrid.valueobjects;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

public class FontInfo {
	public String fontName;
	public int pointSize;
	public int textColor=-123;
	public boolean italic,bold;
	public static HashMap<String,Typeface> fonts=new HashMap<String,Typeface>();
	public FontInfo(String fontName, int pointSize,int textColor) {
		this.fontName=fontName;
		this.pointSize=pointSize;
		this.textColor=textColor;
		
	}
	public void initializeTextView(Paint p){
		if(fontName!=null && fonts.containsKey(fontName)){
			p.setTypeface(fonts.get(fontName));
		}
	    if(pointSize>0) p.setTextSize(pointSize);

		p.setFakeBoldText(bold);
	}
	
	public void initializeTextView(TextView tv){
		if(fontName!=null && fonts.containsKey(fontName)){
			tv.setTypeface(fonts.get(fontName));
		}
	    if(pointSize>0) tv.setTextSize(pointSize);

		// The field's initial value serves as the marker for no color.
		if(this.textColor!=-123){
			tv.setTextColor(this.textColor);
		}
		// Passing null lets Android pick the default family for the style, so this replaces any
		// named typeface set above.
		if(bold || italic) tv.setTypeface(null,bold?(italic?Typeface.BOLD_ITALIC:Typeface.BOLD):(italic?Typeface.ITALIC:Typeface.NORMAL));
	}
}
