/*
 * Shows a static account cancellation screen: the layout is inflated without attaching it to the
 * container, the hint text is filled from an HTML string resource, and the back icon closes the
 * hosting activity through the base class's finishActivity.
 */
package com.quateno.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.quateno.activity.FG_BtBase;
import com.quateno.project.R;

public class FG_AccountCancellation extends FG_BtBase {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_cancellation,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) view.findViewById(R.id.back_iv)).setOnClickListener(v -> onBackClick(v));
        ((TextView)view.findViewById(R.id.hint_tv3)).setText(HtmlCompat.fromHtml(getString(R.string.account_cancellation_text),0));
    }

    private void onBackClick(View v){
        finishActivity();
    }
}
