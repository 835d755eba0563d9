/*
 * Handles requests, caching and fault retry for weather providers, leaving the fetch itself to
 * processRequest. Results are cached per location, and a get without update first asks findCached,
 * which accepts an entry only if it holds every part the request needs. The two-argument get
 * queues the request and runs the queue with the shared callback, while the callback-taking get
 * and syncGet call processRequest directly. Subclasses report completion through onProcessed,
 * which requeues failures for a later run, and scheduled jobs reach get through getTask.
 */
package com.vm.weather;

import com.vm.common.Log;
import com.vm.location.GeoLocation;
import com.vm.task.Scheduler;
import com.vm.task.SchedulerTask;
import com.vm.task.SchedulerTaskManager;
import com.vm.task.SchedulerTaskProvider;
import com.vm.time.ICalendar;
import com.vm.weather.model.LocationWeather;
import com.vm.weather.model.WeatherRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class BaseWeatherProvider implements WeatherProvider, SchedulerTaskProvider, WeatherConst {

	private static final String TAG = "Weather";
	private static final String JOB_GET_WEATHER = "get_weather";

	/**
	 * Used only by the queued path (two-argument get and executeRequests); the other get overloads
	 * carry their own callback.
	 */
	private WeatherProviderCallback callback;

	/**
	 * Waiting requests; addRequest skips any request equal to one here or in processingRequests.
	 */
	private Queue<WeatherRequest > requests = new LinkedList<WeatherRequest >();
	/**
	 * Requests passed to processRequest by executeRequests; only onProcessed removes them, so an
	 * equal request cannot be queued until then.
	 */
	private List<WeatherRequest> processingRequests = new ArrayList<WeatherRequest>();
	private Map<GeoLocation, LocationWeather> cache = new HashMap<GeoLocation, LocationWeather>();

	private Scheduler scheduler;

	public BaseWeatherProvider() {
	}

	/**
	 * Registering lets the task manager resolve the get_weather job through getTask; the
	 * no-argument constructor skips this, and stopSchedule then does nothing.
	 */
	public BaseWeatherProvider(Scheduler scheduler) {
		this.scheduler = scheduler;
		SchedulerTaskManager.get().addTaskProvider(this);
	}

	@Override
	public void setCallback(WeatherProviderCallback callback) {
		this.callback = callback;
	}

	@Override
	public void removeCallback(WeatherProviderCallback callback) {
		// Clears only when the same instance is passed, so removing an old callback leaves a newer
		// one in place.
		if (this.callback == callback) {
			this.callback = null;
		}
	}

	protected WeatherProviderCallback getCallback() {
		return callback;
	}

	@Override
	public void onDestroy() {
		callback = null;
		stopSchedule();
		SchedulerTaskManager.get().removeTaskProvider(this);
	}
	
	/**
	 * On a cache miss or with update true, the request is queued and the whole pending queue runs;
	 * a duplicate is not queued again, but the queue still runs.
	 */
	@Override
	public void get(WeatherRequest  request, boolean update) {
		if (!update) {
			LocationWeather cached = findCached(request);
			if (cached != null) {
				Log.i(TAG, "return cached weather");
				notifyWeatherRetrieved(request, cached, callback);
				return;
			}
		}
		addRequest(request);
		executeRequests();
	}

	@Override
	public void get(WeatherRequest request, boolean update, WeatherProviderCallback callback) {
		get(request, update, true, callback);
	}

	@Override
	public void syncGet(WeatherRequest request, boolean update, WeatherProviderCallback callback) {
		get(request, update, false, callback);
	}

	/**
	 * Bypasses the queue and duplicate check; async is true for get and false for syncGet and is
	 * passed straight to processRequest.
	 */
	private void get(WeatherRequest  request, boolean update, boolean async, WeatherProviderCallback callback) {
		if (!update) {
			LocationWeather cached = findCached(request);
			if (cached != null) {
				Log.i(TAG, "return cached weather for " + request.getLocationDebugName());
				notifyWeatherRetrieved(request, cached, callback);
				return;
			}
		}

		request.onStart();
		processRequest(request, callback, async);
	}

	@Override
	public LocationWeather getCached(GeoLocation location) {
		return cache.get(location);
	}

	/**
	 * Returns the cached entry only if it covers the request, else null: the current condition
	 * when needed; for a single-date request that date with detailed hourly data if detailed;
	 * otherwise each of forecastDays days. With forecastDays 0 any cached entry matches.
	 */
	private synchronized LocationWeather findCached(WeatherRequest request) {
		GeoLocation location = request.getLocation();

		LocationWeather result = null;
		if (cache.containsKey(location)) {
			result = cache.get(location);

			if (result != null) {
				if (request.needCurrent() && !result.hasCurrentCondition()) {
					return null;
				} else if (request.isSingleDateWeatherRequest()) {
					if (result.hasDateForecast(request.getFormattedDate())) {
						if (request.isDetailed()) {
							if (!result.getDateForecast(request.getFormattedDate()).hasDetailedHourly(request.getHoursPeriod())) {
								return null;
							}
						}
					} else {
						return null;
					}
				} else {

					if (request.getForecastDays() > 0) {
						ICalendar date = request.getDate().createCopy();

						// Day 0 is the request date itself, later passes advance one day, so
						// forecastDays 3 checks date, date+1 and date+2, each for forecast,
						// detailed hourly and four-time data as requested.
						for (int i = 0; i < request.getForecastDays(); i++) {
							if (i > 0) {
								date.addDays(1);
							}
							String formattedDate = request.getFormattedDate(date);
							if (!result.hasDateForecast(formattedDate)) {
								return null;
							}

							if (request.isDetailed()) {
								if (!result.getDateForecast(formattedDate).hasDetailedHourly(request.getHoursPeriod())) {
									return null;
								}
							}

							if (request.isFourDayTime()) {
								if (!result.getDateForecast(formattedDate).hasFourHourly()) {
									return null;
								}
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Implementations are expected to report through onProcessed; until they do, the request stays
	 * in processingRequests and equal requests are refused.
	 */
	abstract protected void processRequest(WeatherRequest request, WeatherProviderCallback callback, boolean async);
	
	private synchronized void addRequest(WeatherRequest  request) {
    if (!requests.contains(request) && !processingRequests.contains(request)) {
		  requests.add(request);
    } else {
      Log.i(TAG, "request already exists");
    }
	}
	
	/**
	 * Each request moves to the in-progress list before processing, so a duplicate arriving
	 * meanwhile is rejected. Only the requests pending at the start run: one that faults on the
	 * caller's thread and is queued again waits for checkFaults.
	 */
	private synchronized void executeRequests() {
		Log.i(TAG, "execute requests: " + requests.size());
		for (int i = requests.size(); i > 0; i--) {
      WeatherRequest r = requests.poll();
      processingRequests.add(r);

      r.onStart();
      // Every queued request runs with the shared callback, including one requeued by onProcessed
      // under a different callback.
      processRequest(r, callback, true);
    }
	}
	
	/**
	 * Creates and stores an empty LocationWeather on first use, so data for one location
	 * accumulates in a single object.
	 */
	protected LocationWeather cachedLocationWeather(GeoLocation location) {
    LocationWeather result = cache.get(location);
    if (result == null) {
        result = new LocationWeather(location);
        cache.put(location, result);
    }
		return result;
	}

  /**
   * Removes entries whose age against System.currentTimeMillis is at least obsoleteAge; an entry
   * exactly obsoleteAge old is removed because the test is >=.
   */
  public void cleanCache(long obsoleteAge) {
    Log.i(TAG, "cleaning cache");
    long current = System.currentTimeMillis();

    try {
      // Removing through the iterator avoids the ConcurrentModificationException that removing
      // from the map inside the loop would raise.
      Iterator<Map.Entry<GeoLocation, LocationWeather>> iterator = cache.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<GeoLocation, LocationWeather> e = iterator.next();

        LocationWeather v = e.getValue();
        if (current - v.getCreatedAt() >= obsoleteAge) {
          Log.i(TAG, "remove obsolete location weather");
          iterator.remove();
        }
      }
    } catch (Exception e) {
      Log.e(TAG, "error on clean up", e);
    }

    System.gc();
  }

	protected void notifyWeatherRetrieved(WeatherRequest request, LocationWeather weather, WeatherProviderCallback callback) {
		if (callback != null) {
			callback.onWeatherRetrieved(weather);
		}
	}

	/**
	 * Only a MultiLocationsWeatherCallback gets list results; a null or plain callback receives
	 * nothing and an error is logged.
	 */
	protected void notifyWeatherRetrieved(WeatherRequest request, List<LocationWeather> weather, WeatherProviderCallback callback) {
		if (callback != null && callback instanceof  MultiLocationsWeatherCallback) {
			((MultiLocationsWeatherCallback)callback).onMultiLocationsWeatherRetrieved(request.getLocations(), weather);
		} else {
			Log.e(TAG, "No " + MultiLocationsWeatherCallback.class.getSimpleName() + " for multi locations weather request");
		}
	}

	/**
	 * On fault the request is marked faulted and requeued unless the callback returns true from
	 * onWeatherRequestFailed; with no callback it is always offered to addRequest again.
	 */
	protected synchronized void onProcessed(WeatherRequest  request, boolean fault, WeatherProviderCallback callback) {
		processingRequests.remove(request);

		if (fault) {
      Log.e(TAG, "Weather not retrieved for " + request.getLocationDebugName());

      request.setFaulted();
			boolean discard = false;
			if (callback != null) {
				discard = callback.onWeatherRequestFailed(request);
			}
			if (!discard) {
				addRequest(request);
			}
		}
	}

	/**
	 * One faulted request is enough to run the entire pending queue.
	 */
	@Override
	public synchronized void checkFaults() {
		Log.i(TAG, "checking faults, requests count: " + requests.size());

		// The break is required because executeRequests polls from this same LinkedList, and
		// continuing the loop would use an iterator over a modified list.
		for (WeatherRequest r : requests) {
			if (r.isFaulted()) {
				executeRequests();
				break;
			}
		}
	}

	/**
	 * Only the get_weather job is served; its data must be the WeatherRequest passed to schedule,
	 * which WeatherProviderTask casts back.
	 */
	@Override
	public SchedulerTask getTask(String name, Serializable data) {
		if (JOB_GET_WEATHER.equals(name)) {
			return new WeatherProviderTask(data, this);
		} else {
			return null;
		}

	}

	/**
	 * Each scheduled run comes back through getTask and calls get with update true, so it never
	 * returns cached weather.
	 */
	@Override
	public void schedule(WeatherRequest  request, int interval) {
		scheduler.schedule(JOB_GET_WEATHER, request, interval);
	}

	@Override
	public void stopSchedule() {
		if (scheduler != null) {
			scheduler.unschedule(JOB_GET_WEATHER);
		}
	}

}
