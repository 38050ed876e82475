package com.cydevel.dream.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogListener2 implements OnClickListener {

    final DreamResolve owner;

    DismissDialogListener2(DreamResolve act) {
        this.owner = act;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
