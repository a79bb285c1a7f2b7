/*
 * Input dialog built from dialog_two_input. The confirm button passes the current text of both
 * fields to the caller's listener. The dialog stays open after the click unless the listener
 * dismisses it.
 */
package com.app.youjindi.yysh.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.youjindi.yysh.R;

/**
 * A dialog with two text fields; its confirm button hands both texts to the listener.
 */
public class SelfTwoButtonInputDialog extends Dialog {

    /**
     * The first and second texts passed to onYesClick come from these two fields, in that order.
     */
    private final EditText etDialog_first;
    private final EditText etDialog_second;
    private final Button btnDialog_yes;

    public SelfTwoButtonInputDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_two_input);
        etDialog_first = findViewById(R.id.etDialog_first);
        etDialog_second = findViewById(R.id.etDialog_second);
        btnDialog_yes = findViewById(R.id.btnDialog_yes);
    }

    /** text replaces the button's word 确认 unless it is empty. */
    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        // A null or empty text keeps the button text from the layout.
        if (!TextUtils.isEmpty(text)) {
            btnDialog_yes.setText(text);
        }
        btnDialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so the listener gets what is typed at that
                // moment; an empty field gives "".
                listener.onYesClick(etDialog_first.getText().toString(), etDialog_second.getText().toString());
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesClick(String first, String second);
    }
}
