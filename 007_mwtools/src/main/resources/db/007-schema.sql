-- 007_mwtools: products ordered by users, down to each service parameter element
-- (read by mwtools validate.ValidationUtil.processOrderProduct through OrderProdDetailQueryHelper).
-- parameterid 1 = fixed time package (elementid 1 ValidStartTime, 2 ValidEndTime, yyyyMMddHHmmss),
-- parameterid 2 = maximum events (elementid 5 TotalTime, 6 SpareTime).
CREATE TABLE orderProductDetail (
  userid       VARCHAR(64)  NOT NULL,
  pid          VARCHAR(64)  NOT NULL,
  serviceid    VARCHAR(64)  NOT NULL,
  parameterid  VARCHAR(32)  NOT NULL,
  elementid    VARCHAR(32)  NOT NULL,
  elementValue VARCHAR(256)
);
CREATE INDEX idx_orderProductDetail_user ON orderProductDetail (userid, pid);

-- seed: user demo01 ordered product P0001 with one current service (S0001) and one expired one (S0002)
INSERT INTO orderProductDetail (userid, pid, serviceid, parameterid, elementid, elementValue) VALUES
  ('demo01', 'P0001', 'S0001', '1', '1', '20200101000000'),
  ('demo01', 'P0001', 'S0001', '1', '2', '20991231235959'),
  ('demo01', 'P0001', 'S0002', '1', '1', '20000101000000'),
  ('demo01', 'P0001', 'S0002', '1', '2', '20100101000000');
