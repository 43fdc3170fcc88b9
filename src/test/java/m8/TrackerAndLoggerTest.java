/*
 * Plain JUnit tests for m8. DefaultTracker counts enters silently and, on the first exit past its
 * limit, prints its message once, lowers the limit and resets the count. LoggerFactory returns one
 * shared no-op logger whatever the class, with every level disabled. The tracker test swaps
 * System.out for a buffer and restores it in finally.
 */
package m8;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class TrackerAndLoggerTest {

    @Test
    public void trackerPrintsOncePastLimitThenMovesOn() {
        DefaultTracker tracker = new DefaultTracker();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            // 10001 enters pass the limit of 10000, yet nothing is printed on enter.
            for (int i = 0; i < 10001; i++) tracker.onEnter(i);
            assertEquals(0, out.size());
            // The first exit past the limit prints the message plus a line separator.
            tracker.onExit(0);
            assertEquals(new String(DefaultTracker.message) + System.lineSeparator(), out.toString());
            // After printing, the limit drops to 5000 and the count starts again at 0.
            assertEquals(5000, tracker.limit);
            assertEquals(0, tracker.count);
            // 5001 enters pass the new limit, but with no exit the output is still the single
            // message.
            for (int i = 0; i < 5001; i++) tracker.onEnter(i);
            assertEquals(new String(DefaultTracker.message) + System.lineSeparator(), out.toString());
        } finally {
            // Restoring stdout keeps the swap from leaking into other tests.
            System.setOut(old);
        }
    }

    @Test
    public void factoryLoggerDropsEverything() {
        AppLogger logger = LoggerFactory.get(TrackerAndLoggerTest.class);
        assertSame(NoOpLogger.class, logger.getClass());
        // The same instance comes back for any class.
        assertSame(logger, LoggerFactory.get(String.class));
        for (LogLevel level : LogLevel.values()) assertFalse(logger.isEnabled(level));
        // These calls must not throw, even when given an exception.
        logger.log("x");
        logger.info("x");
        logger.error("x", new Exception());
    }
}
