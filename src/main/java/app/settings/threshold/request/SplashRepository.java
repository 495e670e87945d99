package app.settings.threshold.request;

public class SplashRepository {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * across threads.
     */
    public static volatile SplashRepository instance;
    public double threshold = 286.99;

    public static SplashRepository getInstance() {
        if (instance == null) {
            synchronized (SplashRepository.class) {
                if (instance == null) {
                    instance = new SplashRepository();
                }
            }
        }
        return instance;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public double getThreshold() {
        return threshold;
    }

}
