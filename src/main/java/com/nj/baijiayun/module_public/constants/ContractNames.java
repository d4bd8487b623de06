/*
 * Defines string constants naming contracts; each value is its constant name in lower-case
 * snake_case.
 */
package com.nj.baijiayun.module_public.constants;

public class ContractNames {
    public static final String USER_PROTECT_CONTRACT = "user_protect_contract";
    public static final String USER_REGISTER_CONTRACT = "user_register_contract";
    public static final String CUSTOMER_CHAT_CONTRACT = "customer_chat_contract";
}
