/*
 * Callback interface that receives a ResultSource and a ResultInfo together in one call.
 */
package app.metrics;

import app.result.ResultInfo;

import app.source.ResultSource;

public interface ResultListener {
    void onResult(ResultSource source, ResultInfo result);
}
