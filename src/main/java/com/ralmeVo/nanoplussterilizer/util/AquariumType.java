/*
 * Gives each aquarium kind a one-letter code, the same letters the device list checks for its
 * icons.
 */
package com.ralmeVo.nanoplussterilizer.util;

public enum AquariumType {
    PLANT("P"),
    SHRIMP("S"),
    FISH("F");

    String aquariumType;

    AquariumType(String type){
        aquariumType = type;
    }

    public String getAquariumType(){
        return aquariumType;
    }
}
