/*
 * Extends the lifecycle owner contract so implementers also supply a saved-state registry.
 */
package savedstate;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner extends LifecycleOwner {

	SavedStateRegistry getSavedStateRegistry();
}
