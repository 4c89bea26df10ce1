package com.zennobex.function.main.account;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/** The backup server: stores the encrypted backup file of a user, and hands it back. */
public interface BackupService {
    @Multipart
    @POST("backup")
    Call<ResponseBody> backup(@Part("token") RequestBody token, @Part MultipartBody.Part userFile);

    @Multipart
    @POST("restore")
    Call<String> restore(@Part("token") RequestBody token);
}
