/*
 * Binds question-and-answer rows for a list view from LectureDetaiInfoMessageModel items, reusing
 * row views through a ViewHolder tag and showing content after "问：" and reply after "答：".
 */
package com.britenor.newcfdx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.model.LectureDetaiInfoMessageModel;

public class LectureAskAnswerAdapterS extends KBaseAdapter<LectureDetaiInfoMessageModel> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.items_lecture_askanswer, parent, false);
			holder = new ViewHolder();
			holder.textVAsk = (TextView) convertView.findViewById(R.id.textVAsk);
			holder.textVAnswer = (TextView) convertView.findViewById(R.id.textVAnswer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LectureDetaiInfoMessageModel model = itemList.get(position);

		// Both texts are rewritten on every bind, so a recycled row never keeps an earlier pair; a
		// null content or reply is concatenated as the text null.
		holder.textVAsk.setText("问："+model.getContent());
		holder.textVAnswer.setText("答："+model.getReply());

		return convertView;
	}

	static class ViewHolder {
		TextView textVAsk;
		TextView textVAnswer;
	}
	
	public LectureAskAnswerAdapterS(KBaseActivity context) {
		super(context);
	}
	
	

}
