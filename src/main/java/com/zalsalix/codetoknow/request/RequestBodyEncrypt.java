package com.zalsalix.codetoknow.request;

import com.google.gson.Gson;
import com.zalsalix.codetoknow.utils.EncryptUtils;

/**
 * A body that travels encrypted: only content goes on the wire (see RequestUtils), holding the
 * JSON of the object handed to setContent, encrypted with EncryptUtils.
 */
public class RequestBodyEncrypt {
    private String content;

    /**
     * Callers hand in the body itself; content is cleared first so the JSON never holds an
     * earlier content.
     */
    public void setContent(Object object) {
        this.content = null;
        this.content = EncryptUtils.encryptObject(new Gson().toJson(object));
    }

    public String getContent() {
        return content;
    }
}
