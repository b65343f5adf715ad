/*
 * Keeps the positions of @-mentions in an edit box in step with the user's edits. It uses the span
 * list shared statically in NowContackList.mNowSelectContact. beforeTextChanged either shifts the
 * recorded start/end of each span or, when an edit touches a mention, prepares replacement text in
 * tempText. afterTextChanged then hands that text to the registered listener once and clears it.
 * This lets a mention be deleted as a whole and blocks typing inside it.
 */
package com.evdazo.f3.android.module.snsc;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.evdazo.f3.android.module.snsc.atlist.ContactEntity;
import com.evdazo.f3.android.module.snsc.indexablelistview.NowContackList;

import java.util.Iterator;

public class SnscTextWatch implements TextWatcher{

	/**
	 * While true, insertions are neither blocked inside mentions nor used to shift spans;
	 * deletions are handled either way.
	 */
	public Boolean state = false;
	AfterTextListener listener;
	/**
	 * Pending replacement text; non-null only between beforeTextChanged and the following
	 * afterTextChanged.
	 */
	String tempText;
	@Override
	public void afterTextChanged(Editable s) {
		// Without a listener the pending text stays set and is delivered on a later change once a
		// listener exists.
		if( tempText != null && listener != null ){
			listener.onAfterText(tempText);
			tempText = null;
		}
	}
	/**
	 * 控制变化@人
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		boolean istorue =true ;
		// Deletion branch; it is skipped when the whole text is being cleared (start 0 and count
		// equal to the length).
		if(count>0&&(start>0||count<s.length())){
			// Stops at the first span containing the edit start; spans visited before it that lie
			// after the edit shift left by count.
			for(Iterator<ContactEntity> iter = NowContackList.mNowSelectContact.iterator();iter.hasNext()&&istorue;){
				ContactEntity temp = iter.next();
				if(temp.start<=start&&start<=temp.end){
					Log.d("hhhDemo", "temp.start"+temp.start+"=="+start+"|变化位");
					Log.d("hhhDemo", "temp.end"+temp.end+"=="+start+"|变化位");
					Log.d("hhhDemo", temp.getName());
					
					// Removes only the edited mention's span, not other mentions of the same name.
					tempText = s.toString().substring(0, temp.start)+s.toString().substring(temp.end);
					// Span length: a mention at 3..8 gives 5, so later mentions move 5 left and
					// the listener gets the text without characters 3..7.
					int i = temp.end-temp.start;
					for(ContactEntity tempa:NowContackList.mNowSelectContact){
						if(tempa.start>temp.start){
							tempa.start-=i;
							tempa.end-=i;
						}
					}
					iter.remove();
					istorue= false;
				}else{
					if(temp.start>start){
						temp.start-=count;
						temp.end-=count;						
					}
				}
			}
		}else if(count==0&&after>0&&!state){
			// Typing strictly inside a mention hands back the unchanged text, so the listener can
			// undo the insertion.
			for( ContactEntity temp : NowContackList.mNowSelectContact){
				if( temp.start < start && start < temp.end ){
					tempText = s.toString();
					return;
				}
			}
			// Otherwise every span starting at or after the insertion point moves right by the
			// inserted length.
			for( ContactEntity temp : NowContackList.mNowSelectContact){
				if( temp.start >= start){
					temp.start+=after;
					temp.end+=after;			
				}
			}
		}
	}

	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	/**
	 * Receives the replacement text built in beforeTextChanged.
	 */
	public interface AfterTextListener{
		public void onAfterText( String text );
	}
	
	public void setAfterTextListener( AfterTextListener listener ){
		this.listener = listener;
	}

}
