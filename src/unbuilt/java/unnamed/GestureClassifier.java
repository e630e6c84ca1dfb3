/*
 * Reads the current MotionEvent, if any, from a nested wo0 holder and captures its classification,
 * button state and meta state at construction, using 0 when no event exists. It then maps the
 * masked action to a gesture code: down 1, up 2, move 3, hover enter 4, hover exit 5 and scroll 6.
 * On API 34 and later, pinch codes (7 to 9) and two-finger swipe codes (10 to 12) replace codes 1
 * to 3. Without an event, the code comes from the pointer list instead.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;

import java.util.List;

/**
 * Partie gestes - décrit l'événement de pointeur courant et en déduit un code de type de geste.
 */
public final class GestureClassifier
{

    /**
     * List of li1 pointers, consulted only when there is no current event.
     */
    public final List pointers;

    /**
     * Holder pour l'événement courant du pointer.
     */
    public final wo0 eventHolder;

    /**
     * Classification de l'événement courant.
     */
    public final int classification;

    /**
     * Valeur de l'état de bouton rapporté par l'événement courant.
     */
    public final int buttonState;

    /**
     * Valeur de l'état meta rapporté par l'événement courant.
     */
    public final int metaState;

    /**
     * Code du type de geste, déduit de l'action et (API 34+) de la classification de l'événement,
     * ou des pointeurs quand aucun événement n'est disponible.
     */
    public int gestureType;

    public GestureClassifier(List pIPointers,
                             wo0 pIEventHolder)
    {
        pointers = pIPointers;
        eventHolder = pIEventHolder;

        // Each field re-reads the holder through currentEvent(); any of them is 0 when the holder
        // or its event is null.
        MotionEvent currentEvent = currentEvent();
        classification =
                currentEvent != null ? currentEvent.getClassification() : 0;

        MotionEvent currentEvent2 = currentEvent();
        buttonState =
                currentEvent2 != null ? currentEvent2.getButtonState() : 0;

        MotionEvent currentEvent3 = currentEvent();
        metaState =
                currentEvent3 != null ? currentEvent3.getMetaState() : 0;

        MotionEvent currentEvent4 = currentEvent();
        int type = 0;
        if (currentEvent4 != null)
        {
            // Both classification constants exist from API 34, so on older devices both flags stay
            // false and only the plain codes can result.
            int sdkInt = Build.VERSION.SDK_INT;
            boolean isTwoFingerSwipe =
                    (sdkInt >= 34)
                            && (currentEvent4.getClassification() == MotionEvent.CLASSIFICATION_TWO_FINGER_SWIPE);
            boolean isPinch =
                    (sdkInt >= 34)
                            && (currentEvent4.getClassification() == MotionEvent.CLASSIFICATION_PINCH);

            // Les actions non listées donnent le code 0
            switch (currentEvent4.getActionMasked())
            {
                // A first pointer and an extra pointer going down share one mapping; for example,
                // a pointer-down event classified as a pinch on API 34 gives 7.
                case MotionEvent.ACTION_DOWN:
                    if (isTwoFingerSwipe)
                    {
                        type = 10;
                    }
                    else if (isPinch)
                    {
                        type = 7;
                    }
                    else
                    {
                        type = 1;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (isTwoFingerSwipe)
                    {
                        type = 10;
                    }
                    else if (isPinch)
                    {
                        type = 7;
                    }
                    else
                    {
                        type = 1;
                    }
                    break;
                // Primary and secondary pointer releases likewise share codes 12, 9 and 2.
                case MotionEvent.ACTION_UP:
                    if (isTwoFingerSwipe)
                    {
                        type = 12;
                    }
                    else if (isPinch)
                    {
                        type = 9;
                    }
                    else
                    {
                        type = 2;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (isTwoFingerSwipe)
                    {
                        type = 12;
                    }
                    else if (isPinch)
                    {
                        type = 9;
                    }
                    else
                    {
                        type = 2;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                // Hover moves fall in with drags, so an unclassified hover move also gives 3.
                case MotionEvent.ACTION_HOVER_MOVE:
                    if (isTwoFingerSwipe)
                    {
                        type = 11;
                    }
                    else if (isPinch)
                    {
                        type = 8;
                    }
                    else
                    {
                        type = 3;
                    }
                    break;
                // Scroll, hover enter and hover exit ignore the classification flags.
                case MotionEvent.ACTION_SCROLL:
                    type = 6;
                    break;
                case MotionEvent.ACTION_HOVER_ENTER:
                    type = 4;
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    type = 5;
                    break;
                default:
                    break;
            }
        }
        else
        {
            // Sans événement : le premier pointeur relâché ou appuyé décide, sinon déplacement
            int numberOfPointers = pointers.size();
            // Starts at 3, so an empty pointer list, or one in which no pointer passes either
            // check, yields a move.
            type = 3;
            int index = 0;
            while (index < numberOfPointers)
            {
                li1 pointer = (li1) pointers.get(index);
                // o60.u is tested before o60.s on each pointer, so a pointer passing both gives 2;
                // with pointers [neither, s only, u only], the scan stops at the second and gives
                // 1.
                if (o60.u(pointer))
                {
                    type = 2;
                    break;
                }
                else if (o60.s(pointer))
                {
                    type = 1;
                    break;
                }
                else
                {
                    index += 1;
                }
            }
        }
        gestureType = type;
    }

    // Obtenir l'événement en cours
    public final MotionEvent currentEvent()
    {
        wo0 holder = eventHolder;
        if (holder != null)
        {
            // Expects holder.e to be a wo0 whose own e field holds a MotionEvent; a wrong type
            // there throws ClassCastException.
            return (MotionEvent) ((wo0) holder.e).e;
        }
        return null;
    }
}
