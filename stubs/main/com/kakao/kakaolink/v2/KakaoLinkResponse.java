// Stand-in for the Kakao link SDK's KakaoLinkResponse (not served by any registry): the answer to a
// link that was handed to the messenger app.
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
    private final String mTemplateId;
    private final String mText;

    KakaoLinkResponse(String templateId, String text) {
        mTemplateId = templateId;
        mText = text;
    }

    @Override
    public String toString() {
        return "KakaoLinkResponse{template=" + mTemplateId + ", text=" + mText + "}";
    }
}
