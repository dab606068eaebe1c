/*
 * Tracks the current campaigns in memory and decides which are triggered or cancelled as logs
 * arrive. loadCampaigns fills the list from the database, and every other campaign method works
 * only on that list, so it must run first for anything to match. Incoming logs raise the counts of
 * matching trigger event configurations and mark matching unless events on already triggered
 * campaigns. processTriggeredCampaigns and processCanceledCampaigns then evaluate the campaigns,
 * persist changed flags and report them through the LogManager. The public methods that touch the
 * list are synchronized on this instance.
 */
package com.dorbevex.android.internal.campaign;

import android.location.Location;

import androidx.annotation.NonNull;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.logger.Log;
import com.dorbevex.android.internal.logger.LogManager;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignGeofencingArea;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEvent;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEventConf;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;

import java.util.ArrayList;
import java.util.List;

public class CampaignTriggerManager {

    private static final Ln logger = new Ln(CampaignTriggerManager.class);

    private final List<Campaign> campaigns = new ArrayList<>();
    private final Database database;

    /**
     * Read from Configuration at construction and refreshed only by retrieveAppLaunchCount; passed
     * to each campaign's trigger check.
     */
    private int mAppLaunchCount;


    public CampaignTriggerManager(@NonNull Database database) {
        this.database = database;
        retrieveAppLaunchCount();
    }

    // Increment the "count" attributes of the CampaignEventConf linked to the Campaigns
    public synchronized void incrementEventCountForLog(@NonNull Log log, Location location) {
        // Configurations of every loaded campaign are counted, whether triggered or not; each
        // match adds one and is written to the database at once.
        List<CampaignTriggerEventConf> triggerEventConfs = getCampaignTriggerEventConfList();

        for(CampaignTriggerEventConf confs : triggerEventConfs) {
            incrementEventCountForLogIfNecessary(log, confs, location);
        }
    }

    /*
    verify if all "unless" triggers have been met and returns the campaign which can be cancelled
    as a result
     */
    public synchronized List<Campaign> processCanceledCampaigns(@NonNull LogManager logManager) {
        List<Campaign> cancelledCampaigns = new ArrayList<>();
        
        for(Campaign campaign:campaigns) {
            // The canceled check keeps a campaign from being reported twice, and only triggered
            // campaigns can be cancelled.
            if(campaign.isTriggered() && !campaign.isCanceled() && campaign.shouldCancel()) {
                campaign.setCanceled(true);
                database.updateCampaign(campaign);
                cancelledCampaigns.add(campaign);
                logManager.logUnlessConditionsReached(campaign.getIdentifier());
            }
        }

        return cancelledCampaigns;
    }

    // Get all the campaigns which should be showcased according to the events of the logs
    public synchronized List<Campaign> processTriggeredCampaigns(Location location,@NonNull LogManager logManager) {
        logger.d(" / App launch count : " + mAppLaunchCount);
        List<Campaign> triggeredCampaigns = new ArrayList<>();
        for(Campaign campaign : campaigns) {
            boolean triggered = campaign.isTriggered();

            // Skips campaigns that are already triggered and not every-time, and any whose trigger
            // conditions fail for this location and launch count.
            if((triggered && !campaign.isEveryTime())
                || !campaign.shouldTrigger(location, mAppLaunchCount)) {
                continue;
            }

            // A trigger is logged only the first time, or when the campaign was canceled; an
            // every-time campaign that was triggered before and not canceled is still persisted
            // and returned but not logged again.
            if(!triggered || campaign.isCanceled()) {
                logManager.logTriggerReached(campaign.getIdentifier());
            }

            campaign.setTriggered(true);
            database.updateCampaign(campaign);

            triggeredCampaigns.add(campaign);
        }

        return triggeredCampaigns;
    }

    public synchronized List<CampaignGeofencingArea> getAllMonitoredGeofencingAreas() {
        List<CampaignGeofencingArea> allMonitoredGeofencingAreas = new ArrayList<>();
        for(Campaign campaign:campaigns) {
            allMonitoredGeofencingAreas.addAll(campaign.getAllMonitoredGeofences());
        }
        return allMonitoredGeofencingAreas;
    }

    // Trig the "unless events" if the event of the log is matched
    public synchronized void trigUnlessEventForLog(@NonNull Log log, Location location) {
        List<CampaignTriggerEvent> unlessCampaignTriggerEvents = getCampaignTriggerUnlessEventList();
        for(CampaignTriggerEvent unlessEvent : unlessCampaignTriggerEvents) {
            trigUnlessEventForLogIfNecessary(log, unlessEvent, location);
        }
    }

    // refresh and update the campaigns
    public synchronized void loadCampaigns() {
        // Replaces the whole list, so campaign objects from an earlier load stop receiving updates
        // from this manager.
        List<Campaign> storedCampaigns = database.getCurrentCampaigns(true);

        if(!campaigns.isEmpty()) {
            campaigns.clear();
        }

        campaigns.addAll(storedCampaigns);
    }

    public synchronized boolean containsCampaignTriggeredByLocation(Log log) {

        for(Campaign campaign : campaigns) {
            // Stops at the first campaign that needs a location for this log.
            if(campaign.requiresLocation(log)) {
                return true;
            }
        }
        return false;
    }

    /* Private Methods */

    private List<CampaignTriggerEventConf> getCampaignTriggerEventConfList() {
        List<CampaignTriggerEventConf> events = new ArrayList<>();

        for(Campaign campaign : campaigns) {
            List<CampaignTriggerEventConf> triggerEventConfs = campaign.getAllTriggerEventConfs();
            if(triggerEventConfs != null) {
                events.addAll(triggerEventConfs);
            }
        }

        return events;
    }

    private List<CampaignTriggerEvent> getCampaignTriggerUnlessEventList() {
        List<CampaignTriggerEvent> events = new ArrayList<>();
        for(Campaign campaign : campaigns) {
            // Unless events of campaigns not yet triggered are left out, so logs that match before
            // a trigger do not mark them.
            if(campaign.isTriggered()) {
                List<CampaignTriggerEvent> amb = campaign.getAllUnlessEvents();
                if(amb != null) events.addAll(amb);
            }
        }
        return events;
    }

    private void incrementEventCountForLogIfNecessary(Log log, CampaignTriggerEventConf eventConf, Location location) {
        CampaignTriggerEvent event = eventConf.getEvent();
        if(event != null && event.isTriggeredByLog(log, location)) {
            eventConf.setCount(eventConf.getCount() + 1);
            database.updateCampaignEventConf(eventConf);
        }
    }

    private void trigUnlessEventForLogIfNecessary(Log log, CampaignTriggerEvent unlessEvent, Location location) {
        // The flag is set and saved on each match; a repeat match just saves it again.
        if(unlessEvent != null && unlessEvent.isTriggeredByLog(log, location)) {
            unlessEvent.setUnlessEventTriggered(true);
            database.updateCampaignEvent(unlessEvent);
        }
    }

    public void retrieveAppLaunchCount() {
        mAppLaunchCount = Configuration.getAppLaunchCount();
    }
}
