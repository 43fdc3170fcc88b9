package app.source;

// Source type named by app.metrics.ResultListener; no members are called.
public class ResultSource {
}
