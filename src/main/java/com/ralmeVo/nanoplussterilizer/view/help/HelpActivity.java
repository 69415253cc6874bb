/*
 * Shows a help page in a WebView, with a progress view that stays until the page finishes loading
 * and a back control that closes the screen. startActivityIntent builds the intent that opens it.
 */
package com.ralmeVo.nanoplussterilizer.view.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ralmeVo.nanoplussterilizer.databinding.ActivityHelpBinding;

public class HelpActivity extends AppCompatActivity {

    private ActivityHelpBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityHelpBinding.inflate(getLayoutInflater());

        setContentView(mBinding.getRoot());

        // The client hides the progress view when the page finishes, which is the only place it is
        // hidden.
        mBinding.helpWeb.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                mBinding.progress.setVisibility(View.GONE);
            }
        });

        // Replaces the WebView's user agent with a fixed string; it is set before loadUrl so the
        // first request already carries it.
        mBinding.helpWeb.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 8_3 like Mac OS X) AppleWebKit/600.14 (KHTML, like Gecko) Mobile/12F70");

        mBinding.helpWeb.loadUrl("https://help.example/launch-and-work-with-nano-sterilizer-application");


        mBinding.back.setOnClickListener(view -> finish());
    }

    /**
     * Takes no extras, so callers need only a context.
     */
    public static Intent startActivityIntent(Context context){
        return new Intent(context, HelpActivity.class);
    }
}
