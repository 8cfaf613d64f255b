/*
 * Two storage locations, internal and external, as enum constants.
 */
package ect.emessager.email.Emun;

public enum SotrageType {
	
    IntenalSotrage, ExternalStorage
}
