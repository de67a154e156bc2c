/*
 * Holds a weight and a strategy type for each of three reporting channels, all under
 * reportPlatformToStrategy.
 */
package com.solneno.ui.bean;

public class AdsStrategyBean {

    public ReportPlatformToStrategyBean reportPlatformToStrategy;

    public static class ReportPlatformToStrategyBean {
        public ChannelBean Firebase;
        public ChannelBean AF;
        public ChannelBean Branch;


    }

    public static class ChannelBean {
        public double weight;
        public String strategyType;
    }
}
