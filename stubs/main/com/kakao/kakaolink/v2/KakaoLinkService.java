// Stand-in for the Kakao link SDK's KakaoLinkService (not served by any registry). The real service
// has a Kakao server expand the template; this one fills the template arguments into plain text
// itself and hands it to the messenger app with an ACTION_SEND intent, then answers the callback.
package com.kakao.kakaolink.v2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.util.Map;

public class KakaoLinkService {
    /** Package of the messenger app the link goes to. */
    public static final String TALK_PACKAGE = "com.kakao.talk";
    /** Extra that carries the id of the template the text was filled into. */
    public static final String EXTRA_TEMPLATE_ID = "com.kakao.kakaolink.TEMPLATE_ID";
    /** The plain text the template arguments are filled into; the scrapped url follows it. */
    private static final String TEXT_TEMPLATE = "${title}\n${description}";

    private static final KakaoLinkService sInstance = new KakaoLinkService();

    private KakaoLinkService() {
    }

    public static KakaoLinkService getInstance() {
        return sInstance;
    }

    /**
     * Sends url with the template templateId filled from templateArgs (keys such as "${title}").
     * serverCallbackArgs go to the Kakao server's callback, which this stand-in has no part of.
     */
    public void sendScrap(Context context, String url, String templateId, Map<String, String> templateArgs,
            Map<String, String> serverCallbackArgs, ResponseCallback<KakaoLinkResponse> callback) {
        String text = TEXT_TEMPLATE;
        if (templateArgs != null) {
            for (Map.Entry<String, String> arg : templateArgs.entrySet()) {
                text = text.replace(arg.getKey(), arg.getValue() == null ? "" : arg.getValue());
            }
        }
        text = text + "\n" + url;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(TALK_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(EXTRA_TEMPLATE_ID, templateId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onFailure(new ErrorResult("KakaoTalk is not installed"));
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(new KakaoLinkResponse(templateId, text));
        }
    }
}
