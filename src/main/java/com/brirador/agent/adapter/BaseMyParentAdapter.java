/*
 * Supplies the shared base for the list adapters: a BaseAdapter whose four overrides report no
 * rows, plus fields that subclasses fill in (context, inflater, image options) and two helpers.
 * toastShow reuses one Toast per adapter, and setOnDialogListener stores a listener in a single
 * field and then opens a two-button AlertDialog whose buttons call back into it, so each new
 * dialog request replaces the listener of the one before.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseMyParentAdapter extends BaseAdapter {
    /**
     * Created on the first toastShow call and reused afterwards, so repeated messages update the
     * same toast rather than stacking new ones.
     */
    public Toast toast = null;
    public Handler mHandler = new Handler();
    public Context context;
    public LayoutInflater inflater;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions imageOptions;


    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Null text, or text of one character or fewer, shows nothing; otherwise the existing toast's
     * text is replaced, or a toast is made with showtime as its duration, and then shown.
     */
    protected void toastShow(Context context, String text, int showtime) {
        if (text != null && text.length() > 1) {
            if (toast != null) {
                toast.setText(text);
            } else {
                toast = Toast.makeText(context, text, showtime);
            }
            toast.show();
        }
    }


    public interface OnDialogListener {
        void confirm();
        void cancel();
    }

    /**
     * Read when a button is tapped, not when the dialog is built, so it holds whichever listener
     * was set last.
     */
    private OnDialogListener mOnDialogListener;

    public void setOnDialogListener(String hint, String confirm, String cancel, OnDialogListener listener) {
        this.mOnDialogListener = listener;
        showCommitDialog(hint, confirm, cancel);
    }
    public void setOnDialogListener(String hint, OnDialogListener listener) {
        this.mOnDialogListener = listener;
        showCommitDialog(hint);
    }
    public void showCommitDialog(final String hint) {
        showCommitDialog(hint, null, null);
    }


    /**
     * Null labels fall back to the default confirm and cancel words. The confirm label and
     * confirm() go on the negative button, and the cancel label and cancel() go on the positive
     * one; each handler dismisses the dialog before calling back.
     */
    private void showCommitDialog(final String hint, String confirm, String cancel) {
        if (confirm == null) {
            confirm = "确定";
        }
        if (cancel == null) {
            cancel = "取消";
        }
        new AlertDialog
                .Builder(context)
                .setTitle(hint)
                .setNegativeButton(confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface paramDialogInterface,
                                        int paramInt) {
                        paramDialogInterface.dismiss();
                        mOnDialogListener.confirm();
                    }
                })
                .setPositiveButton(cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface paramDialogInterface,
                                        int paramInt) {
                        paramDialogInterface.dismiss();
                        mOnDialogListener.cancel();
                    }
                })
                .show();
    }
}
