/*
 * Holds one round's five display strings, set once in the constructor and read through getters by
 * CustomAdapter when it binds a row.
 */
package com.selvaro.fighttimetrainer;

public class DataModel {
    String roundnumber;
    String workoutdescription;
    String roundduration;
    String restduration;
    String intensity;

    /**
     * Arguments are stored as given, with no parsing or checks, so a null is kept and later passed
     * to the row's TextView.
     */
    public DataModel(String roundnumber, String workoutdescription, String roundduration, String restduration, String intensity) {
        this.roundnumber=roundnumber;
        this.workoutdescription=workoutdescription;
        this.roundduration=roundduration;
        this.restduration=restduration;
        this.intensity=intensity;
    }

    public String getRoundNumber() {
        return roundnumber;
    }

    public String getWorkoutDescription() {
        return workoutdescription;
    }

    public String getRoundDuration() {
        return roundduration;
    }

    public String getRestDuration() {
        return restduration;
    }

    public String getIntensity() {
        return intensity;
    }

}
