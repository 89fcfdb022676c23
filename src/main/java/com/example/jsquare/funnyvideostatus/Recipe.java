/*
 * Plain data holder: MainActivity sets the name and sound id, the adapter shows the name, and
 * categoryactivity plays and assigns the sound.
 */
package com.example.jsquare.funnyvideostatus;

/**
 * One track entry: a display name plus the raw resource id of its sound.
 */
public class Recipe {
    /**
     * Boxed, so a null id would throw when unboxed for MediaPlayer.create or for the int parameter
     * of setRingtone.
     */
    private Integer soundId;
    private String recipeName;
    private String vidstatusname;
    private String vidstatusimage;

    public Integer getSoundId() {
        return soundId;
    }

    public void setSoundId(Integer soundId) {
        this.soundId = soundId;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getvidstitle() {
        return vidstatusname;
    }

    public void setvidstitle(String vidstatusname) {
        this.vidstatusname = vidstatusname;
    }

    public String getdis() {
        return vidstatusimage;
    }

    public void setdis(String vidstatusimage) {
        this.vidstatusimage = vidstatusimage;
    }
}
