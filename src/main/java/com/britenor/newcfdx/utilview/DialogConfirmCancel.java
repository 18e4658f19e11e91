/*
 * A two-button dialog for confirming or cancelling. show stores its arguments, builds the window,
 * looks up the views, then fills in text and wires both buttons. Each click first calls the
 * matching listener method and then dismisses. Labels can be changed afterwards with
 * setBtnSureCancelTxt.
 */
package com.britenor.newcfdx.utilview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.util.StringUtils;

public class DialogConfirmCancel {

	private Context context;
	private AlertDialog dlg;
	private TextView tvTitle;
	private TextView tvInfo;
	private Button btnCancel;
	private Button btnSure;
	private View vLine;
	private String title;
	private String info;
	private DialogButtonListener listener;// 按钮点击后执行的监听事件

	public interface DialogButtonListener {
		public void sure(); //按"确定"

		public void cancel(); //按"取消"
	}

	/**
	 * 显示对话框
	 */
	public void show(Context context, String title, String info,
			DialogButtonListener buttonListener) {
		this.context = context;
		this.title = title;
		this.info = info;
		this.listener = buttonListener;
		createDialog();
		setValue();
	}

	/**
	 * Must come after show, because the buttons are looked up only in createDialog. A blank cancel
	 * label hides the cancel button and its divider, leaving one button.
	 */
	public void setBtnSureCancelTxt(String sure, String cancel) {
		btnSure.setText(sure);
		if (StringUtils.isBlank(cancel)) {
			vLine.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE); 
		} else {
			btnCancel.setText(cancel);
		}
	}

	/*
	 * 显示对话框
	 */
	private void createDialog() {
		dlg = new AlertDialog.Builder(context).create();
		// Shown before the window's content is set, so the custom layout replaces the content that
		// AlertDialog builds when it is shown.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_confirm_cancel);// 设置显示的布局
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		tvTitle = (TextView) window.findViewById(R.id.tvTitle);
		tvInfo = (TextView) window.findViewById(R.id.tvInfo);
		btnCancel = (Button) window.findViewById(R.id.btnCancel);
		btnSure = (Button) window.findViewById(R.id.btnSure);
		vLine = window.findViewById(R.id.vLine);
	}

	/*
	 * 设置值
	 */
	private void setValue() {
		// A blank title collapses the title view with GONE, while a blank message keeps the
		// layout's default text.
		if (StringUtils.isBlank(title)) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		if (!StringUtils.isBlank(info)) {
			tvInfo.setText(info);
		}
		// show expects a non-null buttonListener, since both handlers call it directly. Back or an
		// outside touch can dismiss the dialog without calling cancel.
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.cancel();
				dlg.dismiss();
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.sure();
				dlg.dismiss();
			}
		});
	}
}
