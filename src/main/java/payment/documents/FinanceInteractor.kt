package payment.documents

/**
 * The vault's payment documents: credit or debit cards and bank accounts, added or updated and
 * listed (implemented by DocumentRepository over the vault SDK).
 */
interface FinanceInteractor {
    suspend fun addOrUpdateCreditOrDebitCard(item: CreditOrDebitCardItem): AddResult

    suspend fun addOrUpdateBankAccount(bankName: String?, accountNumber: String?, routingNumber: String?, accountType: String?): AddResult

    suspend fun getAllCreditCards(): FetchResult

    suspend fun getAllBankAccounts(): FetchResult
}
