-- Sample data for the README's start: two organizations with books and one without, vouchers of two source
-- applications, filed and unfiled, linked through DAP records and filing records.
INSERT INTO t_bos_org VALUES (1, 'HQ', '总公司', NULL, TRUE), (2, 'EAST', '华东分公司', 1, TRUE),
  (3, 'SOUTH', '华南分公司', 1, TRUE);
INSERT INTO t_bos_user VALUES (1, 'zhangsan', '张三', '/avatar/1.png'), (2, 'lisi', '李四', '/avatar/2.png');
INSERT INTO t_bd_accountbookstype VALUES (1, 'ZZB', '主账簿', '1'), (2, 'FZB', '副账簿', '2');
INSERT INTO t_bd_periodtype VALUES (1, 'ZRN', '自然年度期间');
INSERT INTO t_bd_period VALUES (202610, '2026-10', '2026年第10期', 1), (202611, '2026-11', '2026年第11期', 1),
  (202612, '2026-12', '2026年第12期', 1);
-- book, org, book type, period type, start period, current period, currency, enabled, business unit
INSERT INTO t_gl_accountbook VALUES (1, 1, 2, 1, 202611, 202611, 1, TRUE, TRUE), (2, 1, 1, 1, 202610, 202612, 1, TRUE, TRUE),
  (3, 2, 1, 1, 202611, 202612, 1, TRUE, TRUE);
INSERT INTO t_gl_vouchertype VALUES (1, 'JZ', '记账凭证');
-- voucher, number, org, book, book type, period, type, creator, amount, date, source app, source type, summaries
INSERT INTO t_gl_voucher VALUES
  (11, 'JZ-0001', 1, 2, 1, 202612, 1, 1, 100.00, '2026-12-01', 'ar', '4', '应收确认', '销售收入'),
  (12, 'JZ-0002', 1, 2, 1, 202612, 1, 2, 250.00, '2026-12-02', 'ar', '4', '应收确认', '销售收入'),
  (13, 'JZ-0003', 1, 2, 1, 202612, 1, 1, 80.00, '2026-12-03', 'ap', '0', '应付确认', '采购成本'),
  (14, 'JZ-0004', 2, 3, 1, 202612, 1, 2, 60.00, '2026-12-04', 'ap', '8', '应付确认', '采购成本'),
  (15, 'JZ-0005', 1, 2, 1, 202612, 1, 1, 30.00, '2026-12-05', 'ar', '4', '事件凭证', '事件'),
  (16, 'JZ-0006', 1, 2, 1, 202611, 1, 1, 40.00, '2026-11-05', 'ar', '4', '上期凭证', '销售收入');
INSERT INTO t_ai_daptracker VALUES (1, 1001, 'ar_finarbill', 11), (2, 1002, 'ar_finarbill', 12), (3, 1003, 'ar_finarbill', 12),
  (4, 9001, 'ai_event', 15), (5, 9002, 'ai_event', 11), (6, 1004, 'ar_finarbill', 16);
-- record, bill, bill type, voucher, status, person, filing date, created
INSERT INTO t_gl_filingdata VALUES
  (1, 1001, 'ar_finarbill', 11, '1', 1, '2026-12-01 10:00:00', '2026-12-01 10:00:00'),
  (2, 1001, 'ar_finarbill', 11, '1', 2, '2026-12-10 10:00:00', CURRENT_TIMESTAMP),
  (3, 1002, 'ar_finarbill', 12, '0', 1, NULL, CURRENT_TIMESTAMP),
  (4, 2001, 'ap_finapbill', 13, '1', 1, '2026-12-05 10:00:00', CURRENT_TIMESTAMP),
  (5, 2002, 'ap_finapbill', 14, '0', 2, NULL, '2026-11-20 10:00:00');
INSERT INTO t_bos_entitymeta VALUES ('e1', 'ar_finarbill', '财务应收单'), ('e2', 'ap_finapbill', '财务应付单');
INSERT INTO t_bos_devportal_bizapp VALUES ('ar', '应收管理'), ('ap', '应付管理');
INSERT INTO t_ar_finarbill VALUES (1001, 'AR-1001'), (1002, 'AR-1002'), (1003, 'AR-1003'), (1004, 'AR-1004');
INSERT INTO t_ap_finapbill VALUES (2001, 'AP-2001'), (2002, 'AP-2002');
