/*
 * Renders an HTML string into a TextView, fetching its images over the network. startGetHtmlImg
 * parses the HTML on a new background thread. There, the image getter opens each image URL,
 * decodes the image and sizes it by the chosen type. The resulting Spanned is then posted to a
 * Handler, which sets it on the TextView on the thread that made the call. Any failure to load or
 * size an image falls back to a bundled placeholder drawable.
 */
package com.britenor.newcfdx.utilview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Description：Html+展示工具类
 */
public class TextViewHtmlImg {
    //Html中图片处理方式：0、全屏宽显示；1、原图显示
    public static final int Type_Original = 1;
    /**
     * The type is read only inside getDrawable; any other value leaves a loaded image's bounds as
     * the drawable already had them.
     */
    public static final int Type_FullWidth = 0;//只适应宽度显示

    private TextView txtvImg;
    private int type;
    /**
     * Recreated on each startGetHtmlImg call; the no-argument Handler binds to the calling
     * thread's Looper, so that thread must have one, and setText runs there.
     */
    private Handler handler;

    /**
     * 初始化Html+显示TextView
     *
     * @param txtvImg 显示TextView
     * @param type    获取Html中图片：
     *                Type_Original -图片原大小显示
     *                Type_FullWidth -图片只适应屏幕宽度显示
     */
    public TextViewHtmlImg(TextView txtvImg, int type) {
        txtvImg.setFocusable(false);
        this.txtvImg = txtvImg;
        this.type = type;
    }

    /**
     * 开始获取Html图片并显示
     *
     * @param context     上下文
     * @param source_html 解析的Html内容
     */
    public void startGetHtmlImg(final Context context,String source_html) {

          /*
          * 展示从网络中获取的Html图片
          * */
        handler = new Handler() {
            public void handleMessage(Message msg) {
                // Only 0x101, sent by the worker thread below, carries a parsed Spanned in obj.
                if (msg.what == 0x101) {
                    txtvImg.setText((Spanned) msg.obj);
                }
                super.handleMessage(msg);
            }
        };
         /*
         * 加载从网络中获取HTML图片
         */
        final String finalSource_html = source_html;
        final Runnable runGetHtmlImg = new Runnable() {
            // One Message is obtained per Runnable and sent once, at the end of run.
            Message msg = Message.obtain();

            public void run() {
                // Html.fromHtml calls this getter once per image source, synchronously on the
                // worker thread, so slow downloads delay the whole parse but never block the
                // Looper thread.
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        try {
                            // 通过io流去网络获取图片
                            URL url = new URL(source);
                            InputStream in = url.openStream();
                            drawable = Drawable.createFromStream(in, null);
                            in.close();
                            int W_show = 0, H_show = 0;
                            // Any exception from here on falls into the catch and yields the
                            // placeholder, for example a bad URL, a stream that decodes to a null
                            // drawable, or a zero width in the division below.
                            int W = drawable.getIntrinsicWidth();
                            int H = drawable.getIntrinsicHeight();
                            switch (type) {
                                case Type_FullWidth:
                                    // 宽度铺满（留40边距），高度按原比例缩放
                                    int W_space = (int) (KBaseActivity.WIDTH - 40.0F);
                                    W_show = W_space;
                                    // Height keeps the aspect ratio and multiplies before dividing
                                    // to limit integer truncation: with WIDTH 1080, W_space is
                                    // 1040, and a 520x300 image gets 1040*300/520 = 600.
                                    H_show = W_space * H / W;
                                    drawable.setBounds(0, 0, W_show, H_show);
                                    break;
                                case Type_Original:
                                    W_show = W;
                                    H_show = H;
                                    drawable.setBounds(0, 0, W_show, H_show);
                                    break;
                            }
                        } catch (Exception e) {
                            // The placeholder is sized to its own intrinsic dimensions whatever
                            // the type.
                            drawable = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.load_img_default));
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        }
                        return drawable;
                    }
                };
                Spanned span = Html.fromHtml(finalSource_html, imgGetter, null);
                msg.what = 0x101;
                msg.obj = span;
                // Sending through the handler moves setText onto the Looper thread, since Android
                // views may only be changed from the thread that owns them.
                handler.sendMessage(msg);
            }
        };
        // A new thread starts per call and earlier ones are not stopped, so whichever finishes
        // last sets the final text.
        Thread thread = new Thread(runGetHtmlImg);
        thread.start();


    }
}
