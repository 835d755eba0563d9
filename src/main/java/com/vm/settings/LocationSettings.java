/*
 * Keeps a list of geographic locations, capped at maxLocationsNumber, together with a selected
 * index and an autolocated index, stored as a locations array and two integer keys. The hook loads
 * and validates them and refreshJson writes them back. The add, remove and select methods rerun
 * the check methods, so the selection stays inside a non-empty list and is -1 when the list is
 * empty.
 */
package com.vm.settings;

import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.location.GeoLocation;
import com.vm.location.GeoLocationUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class LocationSettings extends Settings {
    private static final String LOCATIONS = "locations";
    private static final String SELECTED_INDEX = "selected_index";
    private static final String AUTOLOCATED_INDEX = "autolocated_index";

    /**
     * Assigned only after super() returns, so it is still null while onValuesHolderAssigned runs;
     * loading never uses it, only refreshJson does.
     */
    private JsonValuesHolderFactory jsonFactory;

    private List<GeoLocation> locations;
    private int selectedIndex;
    private int autolocatedIndex;

    /**
     * This initializer runs after super() returns and resets the value the hook set, which is also
     * 10.
     */
    private int maxLocationsNumber = 10;

    public LocationSettings(JsonValuesHolderFactory factory) {
        super(factory);
        jsonFactory = factory;
        initDefault();
    }

    public LocationSettings(JsonValuesHolderFactory factory, String json) {
        super(factory, json);
        jsonFactory = factory;
        checkCreated(factory);
    }

    public LocationSettings(JsonValuesHolderFactory factory, JsonValuesHolder json) {
        super(factory, json);
        jsonFactory = factory;
        checkCreated(factory);
    }

    /**
     * When the holder is a JSON array, the hook loads nothing and locations stays null. The holder
     * is then replaced with a fresh one and the fields get empty defaults.
     */
    private void checkCreated(JsonValuesHolderFactory factory) {
        if (locations == null) {
            createNew(factory);
            initDefault();
        }
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();

        JsonValuesHolder json = getJsonValuesHolder();
        if (!json.isArray()) {
            locations = new ArrayList<>();
            JsonValuesHolder jsonLocations = getArray(LOCATIONS);
            if (jsonLocations != null) {
                for (int i = 0; i < jsonLocations.length(); i++) {
                    locations.add(jsonToLocation(jsonLocations.get(i)));
                }
            }

            // Missing keys read as -1. checkSelectedIndex then turns that into 0 if there are
            // locations, while the autolocated index stays -1.
            selectedIndex = getIntValue(SELECTED_INDEX, -1);
            autolocatedIndex = getIntValue(AUTOLOCATED_INDEX, -1);
            setMaxLocationsNumber(10);
            checkSelectedIndex();
            checkAutolocatedIndex();
        }
    }

    private void initDefault() {
        locations = new ArrayList<>();
        selectedIndex = -1;
        autolocatedIndex = -1;
    }

    @Override
    protected void refreshJson() {
        super.refreshJson();

        JsonValuesHolder jsonLocations = jsonFactory.createArray();
        for (GeoLocation location : locations) {
            jsonLocations.addToArray(locationToJson(location));
        }
        setArray(LOCATIONS, jsonLocations);

        setIntValue(SELECTED_INDEX, selectedIndex);
        setIntValue(AUTOLOCATED_INDEX, autolocatedIndex);
    }

    /**
     * Clamps the selection: an empty list gives -1, below zero gives 0, and past the end gives the
     * last index; for example, 3 locations with index 5 become 2.
     */
    private void checkSelectedIndex() {
        if (locations.size() == 0) {
            selectedIndex = -1;
        } else if (selectedIndex < 0) {
            selectedIndex = 0;
        } else if (selectedIndex >= locations.size()) {
            selectedIndex = locations.size() - 1;
        }
    }

    /**
     * Resets to -1 only for an empty list or an index past the end; in-range and negative values
     * are kept.
     */
    private void checkAutolocatedIndex() {
        int locationsSize = locations.size();
        if (locationsSize == 0 || autolocatedIndex >= locationsSize) {
            autolocatedIndex = -1;
        }
    }

    /**
     * Drops index max-1 while the list is too long. With max 10 and 11 entries after an append,
     * index 9 goes and the new entry moves from 10 to 9, so the newest entry survives.
     */
    private void checkLocationsNumber() {
        while (locations.size() > maxLocationsNumber) {
            removeLocation(maxLocationsNumber - 1);
        }
    }

    public void setMaxLocationsNumber(int max) {
        maxLocationsNumber = max;
        checkLocationsNumber();
    }

    public boolean hasLocations() {
        return locations.size() > 0;
    }

    public boolean addLocation(JsonValuesHolder json) {
        return addLocation(jsonToLocation(json));
    }

    /**
     * The duplicate test uses GeoLocationUtil.isSameLocation, not equals, unlike the indexOf
     * lookups elsewhere.
     */
    private boolean haveLocation(GeoLocation newLocation) {
        boolean result = false;

        for (GeoLocation location : locations) {
            if (GeoLocationUtil.isSameLocation(location, newLocation)) {
                result = true;
                break;
            }
        }

        return result;
    }

    public boolean addLocation(GeoLocation location) {
        boolean added = !haveLocation(location);

        if (added) {
            addLocationToList(location);
        }

        return added;
    }

    private void addLocationToList(GeoLocation location) {
        locations.add(location);
        checkLocationsNumber();
        checkSelectedIndex();
    }

    public void setSelectedLocation(int index) {
        selectedIndex = index;
        checkSelectedIndex();
    }

    public boolean setSelectedLocation(GeoLocation location) {
        boolean res = false;
        int pos = locations.indexOf(location);
        // True only when equals finds the location and it differs from the current selection.
        if (pos >= 0 && getSelectedLocationIndex() != pos) {
            setSelectedLocation(pos);
            res = true;
        }
        return res;
    }

    /**
     * With an autolocated slot, the entry is replaced in place and true means it differs by
     * equals. Otherwise the location is appended without the duplicate test; after trimming it
     * ends up last, so size-1 points at it.
     */
    public boolean setAutolocatedLocation(GeoLocation location) {
        boolean res = false;

        if (autolocatedIndex >= 0) {
            GeoLocation old = locations.set(autolocatedIndex, location);
            res = !old.equals(location);
        } else {
            addLocationToList(location);
            autolocatedIndex = locations.size() - 1;
            res = true;
        }

        return res;
    }

    public boolean selectNextLocation() {
        boolean res = true;
        int locationsCount = locations.size();
        if (locationsCount > 1) {
            setSelectedLocation((selectedIndex + 1) % locationsCount);
        } else {
            res = false;
        }
        return res;
    }

    public boolean selectPrevLocation() {
        boolean res = true;
        int locationsCount = locations.size();
        if (locationsCount > 1) {
            // Adding the count keeps the operand non-negative: index 0 of 3 gives (0+3-1)%3 = 2.
            setSelectedLocation((selectedIndex + locationsCount - 1) % locationsCount);
        } else {
            res = false;
        }
        return res;
    }

    public int getSelectedLocationIndex() {
        return selectedIndex;
    }

    public GeoLocation getSelectedLocation() {
        return hasLocations() ? locations.get(selectedIndex) : null;
    }

    public int getAutolocatedLocationIndex() {
        return autolocatedIndex;
    }

    /**
     * Later entries shift down, so higher indexes are decremented. Removing the selected entry
     * leaves the index on its successor, clamped if it was last, and removing the autolocated
     * entry clears that index. Out-of-range input, including -1 from indexOf, returns false.
     */
    public boolean removeLocation(int index) {
        boolean res = false;
        if (index >= 0 && index < locations.size()) {
            locations.remove(index);

            if (index < selectedIndex) {
                selectedIndex--;
            }
            checkSelectedIndex();

            if (index < autolocatedIndex) {
                autolocatedIndex--;
            } else if (index == autolocatedIndex) {
                autolocatedIndex = -1;
            }

            res = true;
        }
        return res;
    }

    public boolean removeLocation(GeoLocation location) {
        return removeLocation(locations.indexOf(location));
    }

    /**
     * Returns the internal list, so changes made through it skip the index checks.
     */
    public List<GeoLocation> getLocations() {
        return locations;
    }

    public int getLocationsNumber() {
        return locations.size();
    }

    private JsonValuesHolder locationToJson(GeoLocation geoLocation){
        return GeoLocationUtil.locationToJson(geoLocation, jsonFactory);
    }

    private GeoLocation jsonToLocation(JsonValuesHolder json){
        return GeoLocationUtil.jsonToLocation(json);
    }
}
