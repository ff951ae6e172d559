/*
 * Kinds of consent: plan, terms, both together, or blocking email and SMS.
 */
package premium.provisioning;

public enum ConsentType 
{
	PLAN,

	TERMS_AND_CONDITIONS, 

	PLAN_AND_TERMS_AND_CONDITIONS,
	
	BLOCK_EMAIL_SMS;

}
