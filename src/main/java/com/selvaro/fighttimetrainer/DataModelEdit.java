/*
 * Holds a command's description, value and percentage as strings, fixed in the constructor and
 * read by CustomAdapterEdit to fill one row.
 */
package com.selvaro.fighttimetrainer;

public class DataModelEdit {
    String commanddescription;
    String commandvalue;
    String commandpercentage;

    /**
     * Values are stored unchecked, exactly as passed.
     */
    public DataModelEdit(String commanddescription, String commandvalue, String commandpercentage) {
        this.commanddescription=commanddescription;
        this.commandvalue=commandvalue;
        this.commandpercentage=commandpercentage;

    }

    public String getCommandDescription() {
        return commanddescription;
    }

    public String getCommandValue() {
        return commandvalue;
    }

    public String getCommandPercentage() {
        return commandpercentage;
    }

}
