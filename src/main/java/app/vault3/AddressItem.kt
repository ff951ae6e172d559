package app.vault3

/**
 * An address to add to the vault. Only its type is named (by the document store and the vault
 * repository); nothing in the tree builds one or reads its fields yet, so it has none.
 */
class AddressItem
