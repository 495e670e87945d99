/*
 * Serializable record of one network speed measurement: public fields hold connection details,
 * delays and speeds, and the few setters and one getter only assign or read those fields.
 */
package app.speedtest.core.data.model;

import java.io.Serializable;

public class NetSpeedRecord implements Serializable {

   public String netType;
   public String ip;
   public int rankLevel;

   public void setMaxSpeed(int maxSpeed) {
      this.maxSpeed = maxSpeed;
   }

   public int maxSpeed;

   public void setAverageSpeed(int averageSpeed) {
      this.averageSpeed = averageSpeed;
   }

   public int averageSpeed;
   public int netDelay;
   public long id;
   public String netName;

   public int getMaxSpeed() {
      return maxSpeed;
   }

   public String time;
   public int dnsDelay;

   public void setNetDelay(int netDelay) {
      this.netDelay = netDelay;
   }

   public String innerIp;
}
