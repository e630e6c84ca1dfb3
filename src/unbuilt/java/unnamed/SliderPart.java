/*
 * Names the two parts of a slider, THUMB and TRACK.
 */
package unnamed;

public enum SliderPart {
    THUMB,
    TRACK
}
