/*
 * Opens the JavaScript-capable web view on click, with a title extra and a web path extra built
 * from the current session.
 */
package com.belvaza.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.belvaza.web.api.JsMethodWebViewActivity;

    class FragmentHomeNewWebClickListener implements View.OnClickListener {

        final FragmentHomeNew fragment;

        FragmentHomeNewWebClickListener(FragmentHomeNew fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(fragment.getContext(), JsMethodWebViewActivity.class);
            intent.putExtra("title","");
            // String concatenation turns the session into text, so a null session is sent as the
            // text "null" and not as a null extra.
            intent.putExtra("webpath", ""
                    + fragment.getAppPreference().getSession());
            fragment.startActivity(intent);
        }
    }
