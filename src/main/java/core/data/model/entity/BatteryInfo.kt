package core.data.model.entity

/**
 * One battery reading: level in percent, voltage, temperature in °C and the battery technology.
 */
class BatteryInfo(val level: Int, val voltage: String, val temperature: Float, val technology: String)
