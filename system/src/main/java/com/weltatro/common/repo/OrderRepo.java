package com.weltatro.common.repo;

import org.springframework.stereotype.Component;

/**
 * IaaS订单服务
 */
@Component
public class OrderRepo {
}
