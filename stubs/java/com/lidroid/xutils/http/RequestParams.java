// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: form fields, file parts and query parameters of a request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    public final List<String[]> bodyParams = new ArrayList<String[]>();
    public final List<Object[]> fileParams = new ArrayList<Object[]>();
    public final List<String[]> queryParams = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }
}
