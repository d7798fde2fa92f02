// Handed to the work that runs inside one database transaction.
package cn.zensaro.storage.db;

/**
 * Has no members, so it is passed around purely as a type.
 */
public final class TransactionHandle {
}
