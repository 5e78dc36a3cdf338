/*
 * Declares an empty final subclass of BaseComponent with no members of its own.
 */
package app.base;

import app.common.BaseComponent;

public final class ContractBase extends BaseComponent {
}
