/*
 * A Volley error callback for the set-nickname request. Its body is empty, so a failed save shows
 * nothing and leaves the dialog open.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class SetNicknameErrorListener
    implements Response.ErrorListener
{

    final NicknameDialog dialog;

    SetNicknameErrorListener(NicknameDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onErrorResponse(VolleyError error)
    {
    }
}
