package common.device.info.temperature;

/**
 * The phone temperature the cooling pages show: drawn by the cooling page, lowered by a finished
 * cooling run.
 */
public class TemperatureManager {
    private static final TemperatureManager instance = new TemperatureManager();

    /**
     * 0.0 until a page sets it. Every page shares it through the one instance.
     */
    private double temperature;

    public static TemperatureManager getInstance() {
        return instance;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }
}
