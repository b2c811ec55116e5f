package com.android.vivino.jobqueue;

import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.jsonModels.VintageHelper;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;
import com.android.vivino.retrofit.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Fetches the vintages similar to one vintage and stores them, as the bands read them from the
 * database. vintages stays empty (never null) when the call
 * fails or finds nothing.
 */
public class SimilarVintagesJob extends BaseJob {
    private final Long vintageId;
    public List<Vintage> vintages = new ArrayList<>();

    public SimilarVintagesJob(Long vintageId) {
        super(SimilarVintagesJob.class.getSimpleName());
        this.vintageId = vintageId;
    }

    public void execute() throws IOException {
        Response<List<VintageBackend>> response = ApiClient.getInstance().service.getSimilarVintages(vintageId).execute();
        if (response.isSuccessful() && response.body() != null) {
            vintages = VintageHelper.saveVintages(response.body());
        }
    }

    @Override
    public void run() throws Throwable {
        execute();
        postEvent(this);
    }
}
