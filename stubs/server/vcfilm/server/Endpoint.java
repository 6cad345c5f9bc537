// Server stand-in (stubs/server, test source root): one endpoint of the stand-in of the app's backend,
// it answers one POST /{Controller}/{method} from the request's form fields.
package vcfilm.server;

import java.util.Map;

/**
 * One endpoint: computes the answer of a request from its form fields and the store.
 * The answer is serialized with Gson (a JsonElement as it is); an exception becomes HTTP 500.
 */
public interface Endpoint {
	Object answer(Map<String, String> form);
}
