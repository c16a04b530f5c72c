/*
 * Supplies an InputFilter that caps text at 20 weight units, where getTextLength counts a char
 * above code 255 as 2 and any other char as 1. Instances come from a lazily created singleton.
 */
package com.jaldedex.smart.community.util;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterUtils {
	private  static volatile InputFilterUtils instance;
	private InputFilterUtils(){

	}
	public static InputFilterUtils getInstance(){
		if(instance==null){
			synchronized (InputFilterUtils.class){
				if (instance==null){
					instance=new InputFilterUtils();
				}
			}
		}
		return instance;
	}

	public InputFilter getInputFilter(){
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// kept is the text that survives the edit: dest minus the dstart-to-dend range
				// being replaced.
				String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
				if(getTextLength(kept)+ getTextLength(source.toString()) > 20){
					//若超过20个长度，还可以输入多少个字符
					int textTotalLength = getTextLength(kept);

					if(textTotalLength >= 20){
						//若已经达到或超过20个长度，则不能再输入了
						return "";
					}else if(textTotalLength == 0){
						//若当前为空则截取前10个字符
						return source.toString().substring(0,10);
					}else{

						//判断奇偶数，偶数的话，可以填入10 - textTotalLength/2,奇数则可以填入10 - textTotalLength/2-1
						if(textTotalLength%2 == 0){
							// Counts each allowed character as if it weighed 2. For example, with
							// 6 units kept, 10 - 3 = 7 characters are taken, adding at most 14
							// units.
							return source.toString().substring(0,10 - textTotalLength/2);
						}else{
							// With 7 units used, up to 10 - 3 - 1 = 6 characters are kept, capped
							// at the input's length.
							return source.toString().substring(0,Math.min(source.length(), 10 - textTotalLength/2 - 1));
						}
					}
				}else {
					// Returning null accepts the source unchanged.
					return null;
				}
			}
		};
	}

	public static int getTextLength(final String text){
		int length = 0;
		for(int i=0;i<text.length();i++){
			if((int)text.charAt(i)>255){
				//如果是字母，数字则算一个长度，如果为汉字算2个长度
				length = length + 2;
			}else{
				length ++;
			}
		}
		return length;
	}
}
