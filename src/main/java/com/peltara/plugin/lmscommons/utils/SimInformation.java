/*
 * An immutable value holding the phone number, SIM serial and SIM state that SimInfoProvider
 * reads, with equality based on those values.
 */
package com.peltara.plugin.lmscommons.utils;


public final class SimInformation extends SimInfoProvider.SimInformationBase
{
    public final String phoneNumber;
    public final String simSerial;
    public final int simState;

    /**
     * Nulls and -1 are stored as given; readSimInformation produces them when its reads fail.
     */
    public SimInformation(String pPhoneNumber, String pSimSerial, int pSimState)
    {
        this.phoneNumber = pPhoneNumber;
        this.simSerial = pSimSerial;
        this.simState = pSimState;
    }

    @Override
    public final String getPhoneNumber()
    {
        return this.phoneNumber;
    }

    @Override
    public final String getSimSerial()
    {
        return this.simSerial;
    }

    @Override
    public final int getSimState()
    {
        return this.simState;
    }

    @Override
    public final boolean equals(Object pO)
    {
        if (pO == this)
        {
            return true;
        }
        // Compares against any SimInformationBase through its getters, so another subclass with
        // equal values counts as equal; a null string matches only null.
        if ((pO instanceof SimInfoProvider.SimInformationBase))
        {
            SimInfoProvider.SimInformationBase that = (SimInfoProvider.SimInformationBase) pO;
            return (this.phoneNumber == null ? that.getPhoneNumber() == null : this.phoneNumber.equals(that.getPhoneNumber())) &&
                    (this.simSerial == null ? that.getSimSerial() == null : this.simSerial.equals(that.getSimSerial())) &&
                    (this.simState == that.getSimState());
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Multiplies by 1000003 and then XORs in each field, letting int overflow wrap; a null
        // string contributes 0.
        int h = 1;
        h *= 1000003;
        h ^= (this.phoneNumber == null ? 0 : this.phoneNumber.hashCode());
        h *= 1000003;
        h ^= (this.simSerial == null ? 0 : this.simSerial.hashCode());
        h *= 1000003;
        h ^= this.simState;
        return h;
    }

    @Override
    public final String toString()
    {
        // For example, with no number or serial and state -1 this prints
        // SimInformation{phoneNumber=null, simSerial=null, simState=-1}.
        return new StringBuilder()
                .append("SimInformation{phoneNumber=").append(this.phoneNumber).append(", simSerial=").append(this.simSerial).append(", simState=").append(this.simState).append("}").toString();
    }
}
