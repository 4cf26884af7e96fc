/*
 * An empty BaseService subclass that adds no members of its own.
 */
package app.ads;

import com.shiny.base.BaseService;

public class AdConfigService extends BaseService {
}
