/*
 * A dialog that asks the user to confirm or skip an update. Builder collects the message and
 * button labels, then createDialog inflates the layout, fills it, wires both buttons and sizes the
 * window. The click handlers read the dialog's listener field only at click time. So
 * setUpateDialogBtnListener may be called after createDialog, but it must be called before any
 * click.
 */
package com.britenor.newcfdx.utilview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.util.StringUtils;

public class DialogAppUpdate extends Dialog {

    public DialogAppUpdate(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Neither button dismisses the dialog itself; the update and cancel callbacks decide whether
     * it closes.
     */
    private UpateDialogBtnListener listener;

    public void setUpateDialogBtnListener(UpateDialogBtnListener l) {
        listener = l;
    }

    public interface UpateDialogBtnListener {
        /**
         * 点击确认后的操作
         */
        public void update();

        /**
         * 取消,执行cancle
         */
        public void cancel();
    }

    /**
     * Set the message and labels before createDialog, which reads them only once.
     */
    public static class Builder {
        private Context context;
        private String mess, okFont, cancelFont;

        /**
         * 构造器
         */
        public Builder(Context context) {
            this.context = context;
        }

        public String getMess() {
            return mess;
        }

        public void setMess(String mess) {
            this.mess = mess;
        }

        public String getOkFont() {
            return okFont;
        }

        public void setOkFont(String okFont) {
            this.okFont = okFont;
        }

        public String getCancelFont() {
            return cancelFont;
        }

        public void setCancelFont(String cancelFont) {
            this.cancelFont = cancelFont;
        }

        public DialogAppUpdate createDialog() {
            final DialogAppUpdate dialogExit = new DialogAppUpdate(context,
                    R.style.exit_dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(
                    R.layout.layout_dialog_appupdate, null);
            ((TextView) dialogView.findViewById(R.id.txtvMess)).setText(mess);

            Button txtvBtnOk = (Button) dialogView.findViewById(R.id.txtvBtnOk);
            txtvBtnOk.setText(okFont);
            Button txtvBtnCancel = (Button) dialogView
                    .findViewById(R.id.txtvBtnCancel);
            // A blank cancel label hides that button, leaving just the confirm choice.
            if (StringUtils.isBlank(cancelFont)) {
                txtvBtnCancel.setVisibility(View.GONE);
            } else {
                txtvBtnCancel.setVisibility(View.VISIBLE);
                txtvBtnCancel.setText(cancelFont);
            }
            txtvBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read through the dialog instance when the button is clicked,
                    // not when it is wired.
                    dialogExit.listener.update();
                }
            });
            txtvBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogExit.listener.cancel();
                }
            });

            // Back or an outside touch can dismiss the dialog without calling listener.cancel,
            // since no cancel listener is attached.
            dialogExit.setCancelable(true);
            dialogExit.setContentView(dialogView);
            // Sizing comes after setContentView so the fixed width and height apply to the window
            // that now holds the content.
            setDialogSize(dialogExit);
            return dialogExit;
        }

        /**
         * Centres the window at fixed sizes from dimension resources and turns off the dim behind
         * it; getDimensionPixelOffset truncates each size to whole pixels.
         */
        private void setDialogSize(Dialog dialog) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setGravity(Gravity.CENTER);
            int wid = context.getResources().getDimensionPixelOffset(R.dimen.dimen_dialog_exit_w);
            int hei = context.getResources().getDimensionPixelOffset(R.dimen.dimen_dialog_exit_h);

            lp.width = wid;
            lp.height = hei;
            dialogWindow.setAttributes(lp);
        }
    }

}
