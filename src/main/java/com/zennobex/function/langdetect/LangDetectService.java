package com.zennobex.function.langdetect;

import com.zennobex.common.api.ResultData;
import com.zennobex.function.langdetect.domain.ApiItem;

import k.c.r;

public interface LangDetectService {
    /**
     * Fetches language data for the given char_set and engine values.
     */
    @k.c.e_2("phoenix/ld/get")
    e.b.j_2<ResultData<ApiItem>> fetchLangData(@r("char_set") String charset, @r("engine") String engine);
}
