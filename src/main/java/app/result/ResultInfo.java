package app.result;

// Result type named by app.metrics.ResultListener; no members are called.
public class ResultInfo {
}
